/*
 * Returns the exception's own message, which may be null.
 */
package com.branovik.base.util;

public class ExceptionUtil
{
  public static String getExceptionMessage(Exception e)
  {
    return e.getMessage();
  }
}
