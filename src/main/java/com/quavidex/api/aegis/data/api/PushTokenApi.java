package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.DeviceTokenDTO;

import e.b.p.b.p;

import retrofit2.s;
import retrofit2.z.o;

/**
 * Registers a device token under the given ctn; the carrier segment is fixed in the path.
 */
public interface PushTokenApi {
    @o("carriers/att/ctns/{ctn}/pushToken/register")
    p<s<Void>> registerPushToken(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a DeviceTokenDTO deviceTokenDTO);
}
