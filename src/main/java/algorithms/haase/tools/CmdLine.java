/*
 * Command-line entry point that reads an XML problem file or standard input, runs the requested
 * algorithms and writes the problems with their solutions as XML to a file or standard output. The
 * constructor does all the work in order: checkArgs sets the help, inFile and outFile fields, and
 * the input is read and run through CmdHelper. writeOutput then sends the result to
 * StripPackingWriter. Bad arguments end the process with status 1, and help ends it with status 0.
 */
package algorithms.haase.tools;

import algorithms.haase.strippacking.Problem;
import algorithms.haase.strippacking.writer.StripPackingWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Collection;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Main executable for CmdLine Tool
 */
public class CmdLine{

	private boolean help = false;
	private String inFile = null;
	private String outFile = null;
	
	/**
	 * check arguments, read input, execute and write output
	 * @param args program arguments
	 */
	public CmdLine(String[] args){
		checkArgs(args);
		// helpOutput calls System.exit(0) and never returns, so help wins over every other
		// argument.
		if(help) helpOutput();
		InputSource source = null;
		if(inFile != null){
			try {
				source = new InputSource(new FileReader(inFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// An input file that cannot be opened leads to the help text and exit status 0,
				// not an error status.
				helpOutput();
			}
		}else{
			source = new InputSource(new InputStreamReader(System.in));
		}
		Collection<Problem> problems = CmdHelper.readInput(source);
		CmdHelper.executeAlgorithms(problems);
		writeOutput(problems);
	}
	
	/**
	 * prints help output
	 */
	private void helpOutput(){
		System.out.println("packing algorithm tool");
		System.out.println(" <name> [--algorithm alg] [--infile file] [--outfile file]");
		System.out.println(" --help show this help");
		System.out.println(" --infile  < file>   get problem data from file < file> instead of stdin");
		System.out.println(" --outfile < file>   write solution data to < file> instead of stdout");
		System.out.println("");
		System.out.println("implemented algorithms");
		System.out.println(" Bottom Left (BL),\n First Fit Decreasong Height (FFDH),");
		System.out.println(" Next Fit Decreasong Height (NFDH),\n Sleator (Sleator),Steinberg");
		System.exit(0);
	}
	
	/**
	 * check cmd args and setup local vars
	 * exits if args invalid
	 * @param args CmdLine arguments
	 */
	private void checkArgs(String[] args){
		// Arguments not listed here are silently ignored. For ["--outfile","out.xml"], i moves
		// past "out.xml", so the file name is not read as an option. The input file must exist
		// before parsing starts, but the output file is only opened in writeOutput.
		for(int i = 0; i<args.length;i++){
			if(args[i].equals("--help") || args[i].equals("-h")){
				help = true;
			}else if(args[i].equals("--infile")){
				if(args.length > i+1){
					i++;
					inFile = args[i];
					if(!(new File(inFile)).exists()){
						System.err.print("File:"+inFile+" dosn't exists");
						System.exit(1);
					}
				}else{
					System.err.print("Missing fileName after --infile");
					System.exit(1);
				}
				
			}else if(args[i].equals("--outfile")){
				if(args.length > i+1){
					i++;
					outFile = args[i];
				}else{
					System.err.print("Missing fileName after --outfile");
					System.exit(1);
				}
			}
		}
	}
	
	/**
	 * writes problems with solutions to xml
	 * @param problems to write
	 */
	private void writeOutput(Collection<Problem> problems){
		OutputStreamWriter output = null;
		if(outFile != null){
			try{
				// FileWriter is a subclass of OutputStreamWriter, so both destinations share this
				// variable.
				output = new FileWriter(outFile);
			}catch(IOException e){
				e.printStackTrace();
				System.err.println("Error opening Output file: "+outFile);
				System.exit(1);
			}
		}else{
			output = new OutputStreamWriter(System.out);
		}
		try{
			new StripPackingWriter(output).write(problems);
		}catch(SAXException e){
			// An XML writing error is reported but does not change the exit status.
			System.err.println("Problem while outputting xml data ");
		}
	}
	
	/**
	 * main entrance of software
	 */
	public static void main(String[] args){
		new CmdLine(args);
	}
}
