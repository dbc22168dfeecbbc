package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.DeviceTokenDTO;

import e.b.p.b.p;

import retrofit2.s;

/**
 * Sends a device push token for a ctn to the server.
 */
public interface FcmTokenRepository {

    p<s<Void>> registerFcmToken(final String ctn, final DeviceTokenDTO deviceTokenDTO);
}
