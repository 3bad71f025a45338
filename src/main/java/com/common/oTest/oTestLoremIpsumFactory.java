package com.common.oTest;

import de.svenjacobs.loremipsum.LoremIpsum;

public class oTestLoremIpsumFactory{
	
	private LoremIpsum loremIpsum = null;
	private String fixedEnding = null;
		
	/**
	 * oTestLoremIpsumFactory
	 * 
	 * default constructor
	 *
	 */
	public oTestLoremIpsumFactory(){
		
		loremIpsum = new LoremIpsum();
		
	}//oTestLoremIpsumFactory
	
	/**
	 * oTestLoremIpsumFactory
	 * 
	 * override constructor to support passing in of a fixed string to end each
	 * individual sentance.
	 * 
	 * @param fe
	 *            fixed one word to end each lorem sentance
	 */
	public oTestLoremIpsumFactory(String fe){
		
		loremIpsum = new LoremIpsum();
		fixedEnding = new String(fe);
		
	}//oTestLoremIpsumFactory
	
	/**
	 * getSentance
	 * 
	 * Return a Lorem Ipsum sentance as a string
	 * 
	 * @return      String
	 */
	public String getSentance(){
		
		String sentance = new String(loremIpsum.getWords());
		
		return sentance;
		
	}//getSentance
	
	/**
	 * getSentance
	 * 
	 * Return a Lorem Ipsum sentance as a string
	 * 
	 * @param amt
	 *            the number of words you what to have in the sentance
	 *            
	 * @return      String
	 */
	public String getSentance(int amt){
		
		String sentance = new String(loremIpsum.getWords(amt));
		
		return sentance;
		
	}//getSentance
	
	/**
	 * getParagraphs
	 * 
	 * Return a Lorem Ipsum paragraph as a string
	 * 
	 * @return      String
	 */
	public String getParagraphs(){
		
		String sentance = new String(loremIpsum.getParagraphs());
		
		return sentance;
		
	}//getParagraphs
	
	/**
	 * selfTest
	 * 
	 * A test use case not used in the normal invocation of the factory/life meathod
	 * 
	 */
	public void selfTest(){
		
		if(fixedEnding != null){
			
			System.out.println("Testing oTestLoremIpsum getWords(): " + getSentance() + fixedEnding);
			System.out.println("\n-------------------------------------------------");
			System.out.println("Testing oTestLoremIpsum getWords(200): " + getSentance(200) + fixedEnding);
			System.out.println("\n-------------------------------------------------");
			System.out.println("\nTesting oTestLoremIpsum getParagraph(): " + getParagraphs() + fixedEnding);
			System.out.println("\n-------------------------------------------------");			
		} else {
			System.out.println("Testing oTestLoremIpsum getWords(): " + getSentance());
			System.out.println("\n-------------------------------------------------");
			System.out.println("Testing oTestLoremIpsum getWords(200): " + getSentance(200));
			System.out.println("\n-------------------------------------------------");
			System.out.println("\nTesting oTestLoremIpsum getParagraph(): " + getParagraphs());
			System.out.println("\n-------------------------------------------------");
		}		
	}//selfTest
	

	public static class Test{
		public static void main(String[] args) {
			// Test use cases for oTestLoremIpsum
			oTestLoremIpsumFactory lif = new oTestLoremIpsumFactory(" XYZ.");
			try {
				
				lif.selfTest();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
}//oTestLoremIpsumFactory
