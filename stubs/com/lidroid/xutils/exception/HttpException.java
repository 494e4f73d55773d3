// Stand-in for com.lidroid.xutils (xUtils 2, served by no registry): the failure of a download.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
