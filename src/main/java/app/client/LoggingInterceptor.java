/*
 * Writes one log line before the request goes on, and a second line with the status code after the
 * response comes back.
 */
package app.client;

import app.camera.control.FileLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each okhttp request and the status it gets back.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        FileLogger.logBlue("okhttp", request.method() + " " + request.url());
        // If proceed throws, the exception passes up and no status line is logged.
        Response response = chain.proceed(request);
        FileLogger.logBlue("okhttp", response.code() + " " + request.url());
        return response;
    }
}
