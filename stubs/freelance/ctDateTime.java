// Stand-in for the host framework: date and time helpers.
package freelance;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class ctDateTime {
  public static String nowStr() {
    return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
  }
}
