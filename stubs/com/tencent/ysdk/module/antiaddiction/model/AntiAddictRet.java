/* Stand-in for part of Tencent's YSDK, which no registry here serves: see api/YSDKApi. */
package com.tencent.ysdk.module.antiaddiction.model;

/**
 * An anti-addiction notice: type 1 or 2 a dialog of title and content, type 3 the page at url;
 * modal 1 a forced stop.
 */
public class AntiAddictRet {
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
