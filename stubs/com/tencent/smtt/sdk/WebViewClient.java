/* Replacement for Tencent's X5 web view client, which no registry here serves: the system one. */
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
