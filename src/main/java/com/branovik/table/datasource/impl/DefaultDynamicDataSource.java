/*
 * Spring service implementation that returns mysql for every alias, null included, without reading
 * the argument.
 */
package com.branovik.table.datasource.impl;

import com.branovik.table.datasource.IDynamicDatasource;

import org.springframework.stereotype.Service;

@Service
public class DefaultDynamicDataSource
  implements IDynamicDatasource
{
  public String getDbTypeByAlias(String alias)
  {
    return "mysql";
  }
}
