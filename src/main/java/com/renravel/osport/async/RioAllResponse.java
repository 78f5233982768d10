package com.renravel.osport.async;

/**
 * Told on the main thread when RioAsyncAll has finished, whether or not the download worked.
 */
public interface RioAllResponse {
    void rioAllResponse();
}
