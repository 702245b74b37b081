/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.lormerel.rxcommhttp.bean;

public class SceneAttr {
}
