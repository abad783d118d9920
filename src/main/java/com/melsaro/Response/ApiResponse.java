/*
 * Carries a numeric status code and a response body as two public mutable fields.
 */
package com.melsaro.Response;

public class ApiResponse {

    public int code;
    public String response;

}
