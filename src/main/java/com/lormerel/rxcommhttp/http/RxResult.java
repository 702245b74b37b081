/*
 * Declares an empty class that has no fields or methods.
 */
package com.lormerel.rxcommhttp.http;

public class RxResult {
}
