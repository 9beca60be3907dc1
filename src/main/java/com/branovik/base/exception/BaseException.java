/*
 * Unchecked exception carrying only a message.
 */
package com.branovik.base.exception;

public class BaseException
  extends RuntimeException
{
  public BaseException(String message)
  {
    super(message);
  }
}
