/*
 * Stand-in for the Google Mobile Ads rewarded-video listener: a(int) failed to load, a(a_2)
 * rewarded, c() loaded; d(), e(), f() and g() report the video opening, starting, closing and
 * leaving the app.
 */
package com.google.android.gms.ads.d;

public interface c {
    void a(int errorCode);

    void a(a_2 reward);

    void c();

    void d();

    void e();

    void f();

    void g();
}
