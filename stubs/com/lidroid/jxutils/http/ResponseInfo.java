// Stand-in for com.lidroid.jxutils (renamed xUtils 2, served by no registry): the answer of a finished download
// (the app reads nothing from it).
package com.lidroid.jxutils.http;

public final class ResponseInfo<T> {
}
