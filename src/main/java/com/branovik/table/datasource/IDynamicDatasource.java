/*
 * Contract for resolving a database type name from a data source alias.
 */
package com.branovik.table.datasource;

public interface IDynamicDatasource
{
  String getDbTypeByAlias(String alias);
}
