/*
 * Parses the input, runs each algorithm named in it in the listed order, and prints their
 * concatenated results inside one solution element.
 */
package algorithms.stronzig.algorithms;

import algorithms.stronzig.parser.Parser;

public class TelvoriaFrontend {
    public static void main(String[] args) throws Exception{
        Parser.parse();
        String output = "<solution>\n";
        // Names must match exactly; an unknown name adds nothing, and a repeated name runs again.
        for (String algorithm : Parser.getAlgorithms()){
            if ("NFDH".equals(algorithm)) {
                output += Serie1.nfdh();
            } else if ("FFDH".equals(algorithm)) {
                output += Serie1.ffdh();
            } else if ("Sleator".equals(algorithm)) {
                output += Serie2.sleator();
            } else if ("BL".equals(algorithm)) {
                output += Serie2.BL();
            } else if ("Steinberg".equals(algorithm)) {
                output += Serie3.steinberg();
            } else if ("Schiermeyer".equals(algorithm)) {
                output += Serie4.schiermeyer();
            }
       }
       output += "</solution>\n";
       System.out.println(output);
    }
}
