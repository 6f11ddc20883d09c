/*
 * Keeps a class-wide register of problem types. The protected constructor adds every new object,
 * so each subclass instance is registered, including the six strip-packing variants created when
 * the class loads. getProblems hands out the shared vector itself.
 */
package telvoria.problems;

import java.util.EnumSet;
import java.util.Vector;

import telvoria.problems.strippacking.Strippacking;
import telvoria.problems.strippacking.StrippackingSolution;

public abstract class Problem {
  
  /**
   * Declared before the static block, so the vector already exists when those constructors add to
   * it.
   */
  private static final Vector<Problem> REGISTER = new Vector<Problem>();

  static {
    new Strippacking(EnumSet.of(StrippackingSolution.ALGORITHMS.NFDH));
    new Strippacking(EnumSet.of(StrippackingSolution.ALGORITHMS.FFDH));
    new Strippacking(EnumSet.of(StrippackingSolution.ALGORITHMS.Sleator));
    new Strippacking(EnumSet.of(StrippackingSolution.ALGORITHMS.Steinberg));
    new Strippacking(EnumSet.of(StrippackingSolution.ALGORITHMS.Schiermeyer));
    new Strippacking(EnumSet.of(StrippackingSolution.ALGORITHMS.BL));
  }

  protected Problem() {
    REGISTER.add(this);
  }
  
  public abstract String getName();
  public abstract String getDescription();
  public static Vector<Problem> getProblems() {
    // Callers get this live vector, so any change they make alters the register.
    return REGISTER;
  }
  
  @Override
  public String toString() {
    return getName();
  }
  public abstract Vector<ProblemInstanz> getProblemInstances();
  
}
