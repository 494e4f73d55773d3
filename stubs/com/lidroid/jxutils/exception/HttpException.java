// Stand-in for com.lidroid.jxutils (renamed xUtils 2, served by no registry): the failure of a download.
package com.lidroid.jxutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
