package algorithms.schulte;

import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

class Parser {
	
	private Document xmlTree = null;
	private ContainerType contType = null;
	private ArrayList<String> algos = new ArrayList<String>();
	private ArrayList<Item> items = new ArrayList<Item>();
	
	// parseInput - reads and interprets the XML input data
	//				with help of the JDOM framework.
	public void parseInput(){
		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlTree = builder.build( System.in );
			
			// read in container type
			Element root = xmlTree.getRootElement();
			Element data = ((Element)root.getChildren().get(0)).getChild("data");
			Element ct = (Element)data.getChildren().get(0);
			if(ct.getName().equals("strip")) contType = new ContainerType(Double.parseDouble(ct.getAttributeValue("width")));
			if(ct.getName().equals("bins")) contType = new ContainerType(Double.parseDouble(ct.getAttributeValue("width")), Double.parseDouble(ct.getAttributeValue("height")));
			if(ct.getName().equals("knapsack")) contType = new ContainerType(Double.parseDouble(ct.getAttributeValue("width")), Double.parseDouble(ct.getAttributeValue("height")), Double.parseDouble(ct.getAttributeValue("precision")));
					
			// read in names of algorithms that are to be run
			// save anmes in the algos - field
			int index = 1;
			while(index < data.getChildren().size() && ((Element)data.getChildren().get(index)).getName().equals("expectedAlgorithm")){
				algos.add(((Element)data.getChildren().get(index)).getAttributeValue("name"));
				index++;
			}				
			
			// read in items and put them in the items - field
			while(index < data.getChildren().size()){
				Element it = (Element)data.getChildren().get(index);
				String temp = it.getAttributeValue("profit");
				Double p = null;
				if(temp != null) p = new Double(temp);
				items.add(new Item(Integer.parseInt(it.getAttributeValue("id")), Double.parseDouble(it.getAttributeValue("width")), Double.parseDouble(it.getAttributeValue("height")), p));
				index++;
			}
		}
		catch (Exception e) {
			System.out.println("Error in parsing!\n");
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	// writeSolution: get an array of solutions and transform
	// them into xml output
	public void writeSolution(Solution[] solution){		
		Element sol = new Element("solution");
		for(int i=0; i<solution.length; i++){
			if(solution[i] != null)
			{								 
				// creation of new "algorithm" element 
				Element alg = new Element("algorithm");
				alg.setAttribute("name", solution[i].getAlgoName());
				alg.setAttribute("value", solution[i].getValue()+"");
			
				// creation of all necessary "level" elements
				for(int j=1; j<=solution[i].getLevelCount(); j++){
					Element lv = new Element("level");
					lv.setAttribute("id", j+"");
						
					// creation of all necessary "item" elements
					ItemPosList ips = solution[i].getItemsAtLevel(j);
					for(int k=0; k<ips.getSize(); k++ ){
						Element it = new Element("item");
						it.setAttribute("id", ips.getId(k)+"");
						it.setAttribute("x", ips.getX(k)+"");
						it.setAttribute("y", ips.getY(k)+"");
						lv.addContent(it);
					}
					alg.addContent(lv);
				}
				sol.addContent(alg);
			}
		}
		
		// put all information into the xmltree
		Element pi = (Element)xmlTree.getRootElement().getChildren().get(0);
		pi.addContent(sol);
		
		// output of the solution in xml file
		try{
			XMLOutputter outp = new XMLOutputter();
			outp.setFormat(Format.getPrettyFormat());
			outp.output(xmlTree, System.out);
		}
		catch(Exception e){
			System.out.println("Error creating XML data!");
			e.printStackTrace();
		}
	}
	
	// getter-methods
	public ContainerType getContType(){ return contType; }
	public ArrayList<String> getAlgos(){ return algos; }
	public ArrayList<Item> getItems(){ return items; }
}
