/*
 * Holds an app secret string in a public field.
 */
package main.opalyer.business.sdk;

/**
 * Describe:SDK参数
 */
public class SDKParameter {
    public String appSecret;
}
