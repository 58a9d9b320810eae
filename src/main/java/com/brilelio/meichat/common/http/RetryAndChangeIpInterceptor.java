/*
 * An OkHttp interceptor that, when a request fails with an IOException, sends it again to other
 * hosts in turn, keeping the path and query and swapping only scheme, host and port. The first
 * reply that arrives is returned whatever its status code, and if every host fails the last
 * failure is thrown.
 */
package com.brilelio.meichat.common.http;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to its own host first; when that fails to connect, tries it again on the
 * given host and then on each host of the list (scheme, host and port swapped, path kept) until
 * one answers.
 */
public class RetryAndChangeIpInterceptor implements Interceptor {

    /**
     * The order of tries: the single host first, then the list in its given order.
     */
    private final List<String> hosts = new ArrayList<>();

    public RetryAndChangeIpInterceptor(String host, List<String> hostList) {
        if (host != null) {
            hosts.add(host);
        }
        if (hostList != null) {
            hosts.addAll(hostList);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException failure;
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // Methods other than GET and HEAD are resent only after a ConnectException or
            // UnknownHostException, errors raised before the request could reach a server.
            if (!mayResend(request, e)) {
                throw e;
            }
            failure = e;
        }
        for (String host : hosts) {
            HttpUrl base = HttpUrl.parse(host);
            // Skips entries that HttpUrl cannot parse and the request's own origin; for example,
            // with hosts [A, B] and a request to A, only B is tried.
            if (base == null || sameOrigin(base, request.url())) {
                continue;
            }
            HttpUrl moved = request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build();
            try {
                return chain.proceed(request.newBuilder().url(moved).build());
            } catch (IOException e) {
                if (!mayResend(request, e)) {
                    throw e;
                }
                failure = e;
            }
        }
        throw failure;
    }

    private static boolean mayResend(Request request, IOException e) {
        String method = request.method();
        return "GET".equals(method) || "HEAD".equals(method)
                || e instanceof ConnectException || e instanceof UnknownHostException;
    }

    private static boolean sameOrigin(HttpUrl a, HttpUrl b) {
        return a.scheme().equals(b.scheme()) && a.host().equals(b.host()) && a.port() == b.port();
    }
}
