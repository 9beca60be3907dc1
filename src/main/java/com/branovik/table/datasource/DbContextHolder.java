/*
 * Keeps, per thread, which data source alias and database type the current work should use.
 * setDataSource registers an unknown alias through the portal service and DataSourceUtil before
 * recording it, while setDefaultDataSource picks the default alias with the platform type from
 * configuration. Threads read both values back through the getters and should call clearDataSource
 * afterwards, because pooled threads otherwise keep stale values.
 */
package com.branovik.table.datasource;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.ExceptionUtil;

import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class DbContextHolder
{
  private static String dbType = "mysql";
  
  /**
   * Spring calls this instance setter, writing the shared static field so static methods see the
   * configured platform; before that it holds mysql.
   */
  @Value("${spring.profiles.platform}")
  public void setDbType(String type)
  {
    dbType = type;
  }
  
  private static final ThreadLocal<String> contextHolderAlias = new ThreadLocal<>();
  
  private static final ThreadLocal<String> contextHolderDbType = new ThreadLocal<>();
  
  public static void setDataSource(String dbAlias, String dbType)
  {
    try
    {
      Map<Object, Object> dataSources = DataSourceUtil.getDataSources();
      // Register the data source on first use, fetching its definition from the portal service
      if (!dataSources.containsKey(dbAlias))
      {
        PortalFeignService portalService = AppUtil.getBean(PortalFeignService.class);
        JsonNode jsonNode = portalService.getBeanByAlias(dbAlias);
        DataSource dataSource = DataSourceUtil.getDataSource(jsonNode);
        DataSourceUtil.addDataSource(dbAlias, dataSource, true);
      }
      contextHolderAlias.set(dbAlias);
      // Stores the method's dbType parameter, which shadows the static platform field.
      contextHolderDbType.set(dbType);
    }
    catch (Exception e)
    {
      // Any lookup or registration failure surfaces as BaseException, leaving the thread's
      // previous alias and type untouched.
      throw new BaseException(ExceptionUtil.getExceptionMessage(e));
    }
  }
  
  public static void setDefaultDataSource()
  {
    Assert.notNull(dbType, "the property 'dbType' which from 'spring.profiles.platform' can not be empty.");
    contextHolderAlias.set("dataSource_default");
    contextHolderDbType.set(dbType);
  }
  
  public static String getDataSource()
  {
    return contextHolderAlias.get();
  }
  
  public static String getDbType()
  {
    return contextHolderDbType.get();
  }
  
  public static void clearDataSource()
  {
    contextHolderAlias.remove();
    contextHolderDbType.remove();
  }
}
