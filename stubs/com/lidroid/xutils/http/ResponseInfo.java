// Stand-in for com.lidroid.xutils (xUtils 2, served by no registry): the answer of a finished download
// (the app reads nothing from it).
package com.lidroid.xutils.http;

/**
 * Has no fields, unlike xUtils, whose ResponseInfo holds the result.
 */
public final class ResponseInfo<T> {
}
