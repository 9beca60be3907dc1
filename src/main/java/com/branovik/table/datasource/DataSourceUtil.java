/*
 * Builds the application's DataSource as a routing source that picks a target per call from
 * DbContextHolder's current key, falling back to the default built from spring.datasource
 * properties. Further data sources, such as ones built from portal JSON by getDataSource, are
 * registered by alias through addDataSource into one shared map, which the routing source reloads
 * when a refresh is requested. The dataSource bean must exist before any refreshing addDataSource
 * call, since that call uses the static routing field.
 */
package com.branovik.table.datasource;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.feign.PortalFeignService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

@Configuration
@EnableFeignClients(clients = PortalFeignService.class)
public class DataSourceUtil
{
  /**
   * ConcurrentHashMap lets aliases be registered while other threads read the map.
   */
  private static final Map<Object, Object> dataSources = new ConcurrentHashMap<>();
  
  private static AbstractRoutingDataSource routing;
  
  @Bean
  public DataSource dataSource(DataSourceProperties properties)
  {
    DataSource defaultDataSource = properties.initializeDataSourceBuilder().build();
    // A null lookup key sends the call to the default target.
    routing = new AbstractRoutingDataSource()
    {
      protected Object determineCurrentLookupKey()
      {
        return DbContextHolder.getDataSource();
      }
    };
    routing.setDefaultTargetDataSource(defaultDataSource);
    // This refresh sets the target map and initializes the routing source before the bean is
    // returned, so it is usable at once.
    addDataSource("dataSource_default", defaultDataSource, true);
    return routing;
  }
  
  /**
   * Returns the live map itself, so direct changes reach routing only after a later refreshing
   * addDataSource.
   */
  public static Map<Object, Object> getDataSources()
  {
    return dataSources;
  }
  
  public static DataSource getDataSource(JsonNode node)
  {
    // DataSourceBuilder infers the driver from the URL; username and password become null when the
    // JSON lacks them.
    return DataSourceBuilder.create().url(node.path("url").asText()).username(node.path("username").asText(null))
      .password(node.path("password").asText(null)).build();
  }
  
  public static void addDataSource(String alias, DataSource dataSource, boolean refresh)
  {
    dataSources.put(alias, dataSource);
    // With refresh false the alias is stored but not routable until a later refreshing call, so
    // several sources can be added with one reload.
    if (refresh)
    {
      routing.setTargetDataSources(dataSources);
      // afterPropertiesSet re-resolves the target map; without it the routing source keeps its
      // earlier targets and ignores the new alias.
      routing.afterPropertiesSet();
    }
  }
}
