/*
 * Maps topology codes to graph-name prefixes. Any code not listed falls back to the clique prefix.
 */
package vellemex.experimenter;

public class TopologySelection {
  public static final int TP_CLIQUE = 0;
  public static final int TP_CIRCUIT = 1;
  public static final int TP_LIGNE = 2;
  public static final int TP_ARB2 = 3;
  public static final int TP_ARB3 = 4;
  public static final int TP_SW01 = 5;
  public static final int TP_SW05 = 6;
  public static final int TP_REG4 = 7;
  public static final int TP_DEFAULT = TP_CLIQUE;
  public static String TopologySelect(int code) {
    switch (code) {
      case TP_CLIQUE: return "Clique_";
      case TP_CIRCUIT: return "Circuit_";
      case TP_LIGNE: return "Ligne_";
      case TP_ARB2: return "Arb2_";
      case TP_ARB3: return "Arb3_";
      case TP_SW01: return "SmW4p01_";
      case TP_SW05: return "SmW4p05_";
      case TP_REG4: return "Reg4_";

    // The recursion ends after one step because TP_DEFAULT is one of the handled cases.
    default:
      return TopologySelect(TP_DEFAULT);
    }
  }
}
