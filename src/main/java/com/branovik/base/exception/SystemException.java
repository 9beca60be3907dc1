/*
 * Unchecked exception that can carry, besides its message, a separate short message, which stays
 * null unless the two-argument constructor sets it.
 */
package com.branovik.base.exception;

public class SystemException
  extends RuntimeException
{
  private String shortMessage;
  
  public SystemException() {}
  
  public SystemException(String message)
  {
    super(message);
  }
  
  public SystemException(String message, String shortMessage)
  {
    super(message);
    this.shortMessage = shortMessage;
  }
  
  public String getShortMessage()
  {
    return shortMessage;
  }
}
