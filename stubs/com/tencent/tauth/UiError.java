// Stands in for the Tencent QQ SDK's error; the stand-in never fails, it answers cancelled.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
