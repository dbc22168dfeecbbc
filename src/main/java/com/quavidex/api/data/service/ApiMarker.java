package com.quavidex.api.data.service;

// Marker interface.
public interface ApiMarker {
}
