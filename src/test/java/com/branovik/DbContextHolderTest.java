/*
 * Spring Boot test checking how DbContextHolder switches the shared JdbcTemplate between an
 * in-memory H2 main database and portal-supplied ones. A Python stub serving the portal runs for
 * the whole class; an alias it knows resolves to another H2 database, while an unknown alias must
 * raise a BaseException mentioning 404 and leave the previous selection in place.
 */
package com.branovik;

import static org.junit.jupiter.api.Assertions.*;

import com.branovik.base.exception.BaseException;
import com.branovik.table.datasource.DbContextHolder;

import org.junit.jupiter.api.*;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootApplication
@SpringBootTest(properties = {"spring.profiles.platform=postgresql", "portal.url=http://localhost:18091",
  "spring.datasource.url=jdbc:h2:mem:main"})
class DbContextHolderTest
{
  static Process portal;
  
  @Autowired
  JdbcTemplate jdbc;
  
  @BeforeAll
  static void startPortal() throws Exception
  {
    // The stub gets its port and one alias mapping; the port must match the portal.url property
    // above.
    portal = new ProcessBuilder("python3", "stubs/portal.py", "18091", "sales=jdbc:h2:mem:sales").start();
    // Blocks until the stub writes its first byte or exits, serving as a readiness signal before
    // any test runs.
    portal.getInputStream().read();
  }
  
  @AfterAll
  static void stopPortal()
  {
    portal.destroy();
  }
  
  String database()
  {
    // H2 reports the database name upper-cased, hence the expected SALES and MAIN.
    return jdbc.queryForObject("select database()", String.class);
  }
  
  @Test
  void fetchesUnknownAliasAndKeepsSelectionOnFailure()
  {
    DbContextHolder.setDataSource("sales", "h2");
    assertEquals("SALES", database());
    assertTrue(assertThrows(BaseException.class, () -> DbContextHolder.setDataSource("hr", "x")).getMessage().contains("404"));
    assertEquals("SALES", database());
  }
  
  @Test
  void defaultAndClear()
  {
    DbContextHolder.setDefaultDataSource();
    // Expects the type named by the spring.profiles.platform property above, although the main
    // database is H2.
    assertEquals("postgresql", DbContextHolder.getDbType());
    assertEquals("MAIN", database());
    DbContextHolder.clearDataSource();
    assertNull(DbContextHolder.getDataSource());
    assertNull(DbContextHolder.getDbType());
  }
}
