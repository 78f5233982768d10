package com.renravel.osport.async;

import java.util.List;

/**
 * Told on the main thread how a RioAsyncLoader ended.
 */
public interface RioResponse {
    void rioResponseOk(List<Object> results);

    void rioResponseError();
}
