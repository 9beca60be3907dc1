package com.branovik.table.datasource;

/**
 * Resolves a database type from a data-source alias.
 */
public abstract interface IDynamicDatasource
{
  public abstract String getDbTypeByAlias(String paramString);
}
