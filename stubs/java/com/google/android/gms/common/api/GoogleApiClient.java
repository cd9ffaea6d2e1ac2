/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms:play-services-base).
 * The app only declares a field of this type, so the type alone is given.
 */
package com.google.android.gms.common.api;

/**
 * Has none of the library's members, such as connect or disconnect.
 */
public abstract class GoogleApiClient {
}
