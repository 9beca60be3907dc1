/*
 * Feign client for the portal service, whose base URL comes from the portal.url property; it
 * fetches a data source description by alias as a JSON tree.
 */
package com.branovik.base.feign;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@FeignClient(name = "portal", url = "${portal.url}")
public interface PortalFeignService
{
  @GetMapping("/dataSource/{alias}")
  JsonNode getBeanByAlias(@PathVariable String alias);
}
