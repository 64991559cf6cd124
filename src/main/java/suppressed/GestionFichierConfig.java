/*
 * Reads an experiment configuration file and turns it into run settings plus a sequence of
 * parameter combinations. The constructor has a reader split the file into general, topology,
 * agent, protocol, problem and order lists, converts each list into fields, and prints a summary.
 * lectureOrder decides which parameter lists vary and in what order. element_suivant then walks
 * those lists like an odometer, with the first listed varying fastest, and each call writes one
 * combination into the caller's lists until none remain.
 */
package suppressed;

import java.util.ArrayList;
import java.util.List;

import vellemex.protocols.ProtocoleSelection;

import suppressed.concepts.MulticlasseArff;


public class GestionFichierConfig {

	/**
	 * Problems listed in the file; this is one of the lists element_suivant can iterate over.
	 */
	private ArrayList<MulticlasseArff> paramProblems;
	
	/**
	 * These are defaults used when the matching general entry is empty; lectureGeneral overrides
	 * them by position.
	 */
	private	int 				agentVerbose=1;
	private boolean				canalVerbose=false;
	private boolean 	 		agentTimed=false;
	private int					agentPeriod=3;
	private boolean 			statActive=true;
	
	private	int					NbLotSeq=10;
	
	private ArrayList<Integer> paramAgents;
	/**
	 * Holds codes 0 problem, 1 protocol, 2 topology and 3 agents, in file order; entry i tells
	 * element_suivant which output list the i-th value of its result fills.
	 */
	private ArrayList<Integer> paramOrder=new ArrayList<Integer>();
	private ArrayList<Integer> paramProtocol=new ArrayList<Integer>();
	private ArrayList<String>  paramTopology;
	
	private MulticlasseArff defaut;
	
	/**
	 * Cursors into lecteurs lists 0 to 3; they hold the walk's position from one call of
	 * element_suivant to the next.
	 */
	private int pPlace=0,sPlace=0,tPlace=0,qPlace=0;
	/**
	 * Holds the varied parameter lists in file order, parallel to paramOrder, as references to the
	 * same list objects as the param fields.
	 */
	private ArrayList lecteurs=new ArrayList();
	

	public GestionFichierConfig (String fichierConfig)
	{
		// Fallback problem that element_suivant hands out when problems are not among the varied
		// parameters.
		defaut=new MulticlasseArff("car.arff",10,0.90,true);
		
		ArrayList<String> topology=new ArrayList<String>();
		ArrayList<String> general=new ArrayList<String>(10);
		ArrayList<String> protocol=new ArrayList<String>();
		ArrayList<String> order=new ArrayList<String>();
		ArrayList<Integer> agents=new ArrayList<Integer>();
		ArrayList<MulticlasseArff> problems=new ArrayList<MulticlasseArff>();
		
		LectureFichierConfig lecteur=new LectureFichierConfig('%',fichierConfig);
		// LireBuffer fills the six lists in place.
		lecteur.LireBuffer(general,topology,agents,protocol,problems,order);
		
		lectureGeneral(general);
		lectureTopology(topology);
		lectureAgents(agents);
		lectureProtocol(protocol);
		lectureProblems(problems);
		// lectureOrder must run last because it stores references to paramAgents, paramTopology
		// and paramProblems, which would still be null if read earlier, and to paramProtocol,
		// which would still be empty.
		lectureOrder(order);
		
		System.out.println();
		System.out.println("Fichier lu                          : "+fichierConfig);
		System.out.println("Niveau de verbose des agents        : "+agentVerbose);
		System.out.println("Verbose du canal                    : "+canalVerbose);
		System.out.println("Arriv\u221a\u00a9e frequencielle des exemples  : "+agentTimed);
		System.out.println("Periode d'arriv\u221a\u00a9e des exemples      : "+agentPeriod);
		System.out.println("Statistiques Actives                : "+statActive);
		System.out.println("Nombre de sequences de statistiques : "+NbLotSeq);
		
		System.out.println("Nombre d'agents par experience      : \n"+paramAgents.toString());
		System.out.println("Nom des Problemes trait\u221a\u00a9s           : ");
		System.out.print("[");
		for(MulticlasseArff prob:paramProblems)
			System.out.print(prob.getName()+", ");
		System.out.println("]");
		
		System.out.println("Ordre de variation des parametres   : ");
		System.out.println(paramOrder.toString());
		System.out.println("Numero des Protocoles trait\u221a\u00a9s       : ");
		System.out.println(paramProtocol.toString());
		System.out.println("Nom des Topologies trait\u221a\u00a9s          : ");
		System.out.println(paramTopology.toString());
		System.out.println();
		
	}
	
	
	
	public int getAgentPeriod() 
	{
		return agentPeriod;
	}


	public int getAgentVerbose() 
	{
		return agentVerbose;
	}

	
	public int getNbLotSeq() 
	{
		return NbLotSeq;
	}

	public boolean isAgentTimed() 
	{
		return agentTimed;
	}

	public boolean isStatActive() 
	{
		return statActive;
	}
	
	public boolean isCanalVerbose() 
	{
		return canalVerbose;
	}
	
	

	/**
	 * Each call first resets the four output lists to defaults (topology "Clique_", 10 agents, the
	 * default problem, protocol 8), so any parameter not named in the order section keeps that
	 * value. It then moves the first list on by one; once that list is exhausted, a higher list
	 * with a further element advances and all lower cursors restart at 0. With lists [a,b] and
	 * [x,y], successive calls give (a,x), (b,x), (a,y), (b,y), then false.
	 */
	public Boolean element_suivant(List<String> newTopo, List<Integer> newAgent, List<Integer> newProtocol, List<MulticlasseArff> newProblem)
	{
		ArrayList result=new ArrayList();
		
		newTopo.clear();newTopo.add("Clique_");
		newAgent.clear();newAgent.add(10);
		newProblem.clear();newProblem.add(defaut);
		newProtocol.clear();newProtocol.add(8);
		
		int i=0;
		Boolean done=false;
		if(lecteurs.size()>=1&&((List)lecteurs.get(0)).size()>pPlace)
		{
			result.add(((List)lecteurs.get(0)).get(pPlace));
			++pPlace;
			done=true;
		}

		// The carry happens only when the first list gave nothing this call; the current value of
		// this list is still added so lower values stay paired with it.
		if(lecteurs.size()>=2&&((List)lecteurs.get(1)).size()>sPlace)
		{
			if ( done==false && ((List)lecteurs.get(1)).size()>sPlace+1)
			{
				++sPlace; pPlace=0;
				result.add(((List)lecteurs.get(0)).get(pPlace)); 
				++pPlace; done=true;
			}
			result.add(((List)lecteurs.get(1)).get(sPlace));
		}
		
		if(lecteurs.size()>=3&&((List)lecteurs.get(2)).size()>tPlace)
		{
			if ( done==false && ((List)lecteurs.get(2)).size()>tPlace+1)
			{
				// Clearing discards values already added for lower levels, since those levels
				// restart at their first elements.
				result.clear();
				++tPlace; sPlace=0; pPlace=0;
				result.add(((List)lecteurs.get(0)).get(pPlace)); 
				result.add(((List)lecteurs.get(1)).get(sPlace)); 
				++pPlace; done=true;
			}			
			result.add(((List)lecteurs.get(2)).get(tPlace));
		}
		
		if(lecteurs.size()>=4&&((List)lecteurs.get(3)).size()>qPlace)
		{
			if ( done==false && ((List)lecteurs.get(3)).size()>qPlace+1)
			{
				result.clear();
				++qPlace; tPlace=0; pPlace=0;sPlace=0;
				result.add(((List)lecteurs.get(0)).get(pPlace)); 
				result.add(((List)lecteurs.get(1)).get(sPlace)); 
				result.add(((List)lecteurs.get(2)).get(tPlace));
				++pPlace;done=true;
			}			
			result.add(((List)lecteurs.get(3)).get(qPlace));
		}
		
		// No list could advance, so the walk is over and the output lists keep the defaults
		// written above.
		if(done==false) return false; 	
		
		// Values in result follow lecteurs order, so paramOrder.get(i) names the output list for
		// result.get(i).
		for(i=0 ; i<result.size();++i)
		{
			switch(paramOrder.get(i))
			{
			case 0:
				newProblem.clear();
				newProblem.add((MulticlasseArff)result.get(i));
				break;
			case 1:
				newProtocol.clear();
				newProtocol.add((Integer)result.get(i));
				break;
			case 2:
				newTopo.clear();
				newTopo.add((String)result.get(i));
				break;
			case 3:
				newAgent.clear();
				newAgent.add((Integer)result.get(i));
				break;
			}
		}
		return true;
	}
	
	
	/**
	 * Positions 0 to 5 map to agent verbosity, channel verbosity, timed arrival, arrival period,
	 * statistics on, and number of statistic sequences. Boolean.valueOf yields true only for
	 * "true" in any letter case, and Integer.valueOf throws NumberFormatException on non-numeric
	 * text.
	 */
	private void lectureGeneral(ArrayList<String> general)
	{
		if(general.get(0).equalsIgnoreCase("")==false&&general.get(0)!=null)
			agentVerbose=Integer.valueOf(general.get(0));
		if(general.get(1).equalsIgnoreCase("")==false&&general.get(1)!=null)
			canalVerbose=Boolean.valueOf(general.get(1));
		if(general.get(2).equalsIgnoreCase("")==false&&general.get(2)!=null)
			agentTimed=Boolean.valueOf(general.get(2));
		if(general.get(3).equalsIgnoreCase("")==false&&general.get(3)!=null)
			agentPeriod=Integer.valueOf(general.get(3));
		if(general.get(4).equalsIgnoreCase("")==false&&general.get(4)!=null)
			statActive=Boolean.valueOf(general.get(4));
		if(general.get(5).equalsIgnoreCase("")==false&&general.get(5)!=null)
			NbLotSeq=Integer.valueOf(general.get(5));
	}
	
	private void lectureTopology(ArrayList<String> topology)
	{
		paramTopology=topology;
	}
	
	private void lectureAgents(ArrayList<Integer> agents)
	{
		paramAgents=agents;
	}
	
	/**
	 * Each protocol label adds every index from 0 through ProtocoleSelection.getNbProtocol() whose
	 * label matches it ignoring case; a label that matches nothing adds nothing.
	 */
	private void lectureProtocol(ArrayList<String> protocol)
	{
		for (String prot : protocol)
			for (int i=0;i<=ProtocoleSelection.getNbProtocol() ;++i)
				if(ProtocoleSelection.getLabel(i).equalsIgnoreCase(prot))
					paramProtocol.add(i);
	}
	
	private void lectureProblems(ArrayList<MulticlasseArff> problems)
	{
		paramProblems=problems;
	}
	
	/**
	 * Each recognised keyword, ignoring case, appends its code to paramOrder and its list to
	 * lecteurs; other words are skipped, and a repeated keyword is added again.
	 */
	private void lectureOrder(ArrayList<String> order)
	{
		for (String or : order)
		{
			if(or.equalsIgnoreCase("agents")==true)
			{
				paramOrder.add(3);
				lecteurs.add(paramAgents);
			}
			if(or.equalsIgnoreCase("protocols")==true)
			{
				paramOrder.add(1);
				lecteurs.add(paramProtocol);
			}
			if(or.equalsIgnoreCase("topology")==true)
			{
				paramOrder.add(2);
				lecteurs.add(paramTopology);
			}
			if(or.equalsIgnoreCase("problems")==true)
			{
				paramOrder.add(0);
				lecteurs.add(paramProblems);
			}
		}
	}
}
