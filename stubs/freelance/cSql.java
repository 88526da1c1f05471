// Stand-in for the host framework: immediate queries, run on JDBC.
package freelance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class cSql {
  static Connection con;
  List<String[]> rows;
  int row,col;

  // Reads at most max rows (-1: all) of cols columns; result() tells whether a row is current.
  public void SqlImmeRows(String query,int cols,int max) {
    rows=rows(query);
    rows.remove(0);
    if(max>=0 && rows.size()>max) rows=rows.subList(0,max);
    row=col=0;
  }

  public boolean result() { return row<rows.size(); }

  public String SqlImmeNext() { return rows.get(row)[col++]; }

  public void fetchNext() { row++; col=0; }

  // The column names, then each row; NULL reads as "".
  static List<String[]> rows(String query,Object... params) {
    try(PreparedStatement s=statement(query,params);ResultSet r=s.executeQuery()) {
      List<String[]> l=new ArrayList<>();
      int n=r.getMetaData().getColumnCount();
      String[] names=new String[n];
      for(int i=0;i<n;i++) names[i]=r.getMetaData().getColumnLabel(i+1);
      l.add(names);
      while(r.next()) {
        String[] v=new String[n];
        for(int i=0;i<n;i++) v[i]=Objects.toString(r.getString(i+1),"");
        l.add(v);
      }
      return l;
    } catch(SQLException e) { throw new RuntimeException(e.getMessage(),e); }
  }

  // Runs an update; gives the generated key, if any.
  static String exec(String query,Object... params) {
    try(PreparedStatement s=statement(query,params)) {
      s.executeUpdate();
      ResultSet k=s.getGeneratedKeys();
      return k.next()?k.getString(1):null;
    } catch(SQLException e) { throw new RuntimeException(e.getMessage(),e); }
  }

  static PreparedStatement statement(String query,Object... params) throws SQLException {
    PreparedStatement s=con.prepareStatement(query,Statement.RETURN_GENERATED_KEYS);
    for(int i=0;i<params.length;i++) s.setObject(i+1,params[i]);
    return s;
  }
}
