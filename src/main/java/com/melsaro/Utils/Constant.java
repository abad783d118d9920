/*
 * Declares an empty class with no members.
 */
package com.melsaro.Utils;

public class Constant {

}
