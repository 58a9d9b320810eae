/*
 * Keeps one cookie list per host behind synchronized methods, so saves and loads from OkHttp's
 * threads never interleave on the map or its lists. Saving replaces each matching entry before
 * appending. Loading prunes expired cookies as it goes and copies the matching ones into a new
 * list.
 */
package com.mm.framework.http.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory for the life of the process, per host. A cookie received again under the
 * same name, domain and path replaces the old one; expired cookies are dropped when loaded.
 */
public class MemoryCookieStore implements CookieStore {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        // Keyed by the exact host of the URL, so a cookie is only found for requests to the host
        // that set it.
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            cookies.put(url.host(), list);
        }
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = list.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    // Removal before the add keeps one entry per name, domain and path; within one
                    // response the later duplicate wins.
                    it.remove();
                }
            }
            list.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = list.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are removed from the stored list itself, so loading also shrinks the
            // store.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // A fresh list; changing it leaves the store untouched.
        return result;
    }
}
