/*
 * Exception type for data source failures; it adds no state of its own and hands each message
 * argument to the matching SystemException constructor.
 */
package com.branovik.table.datasource;

import com.branovik.base.exception.SystemException;

public class DataSourceException
  extends SystemException
{
  private static final long serialVersionUID = 3148019938789322656L;
  
  public DataSourceException() {}
  
  public DataSourceException(String message)
  {
    super(message);
  }
  
  public DataSourceException(String message, String shortMessage)
  {
    super(message, shortMessage);
  }
}
