package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT SDK's splash ad type. No GDT ad is ever loaded here (the stand-in ad network
 * serves every position).
 */
public class SplashAD {
}
