/*
 * Wraps a java.util.Vector behind list-style methods, so callers work with indices and objects
 * while every call goes straight to the single backing vector.
 */
package com.yahoo.cricket.x3.engine;

import java.util.Vector;

/**
 * This class has the list of operations as in Stl Vector class
 */
public class CustomArrayList
{
   private Vector iVector;
   
   public CustomArrayList()
   {
	  iVector = new Vector();  
   }
   
   public CustomArrayList(int aCapacity)
   {
	   iVector = new Vector(aCapacity);	   
   }
   
   /*
    * Copy constructor
    */
   public CustomArrayList(CustomArrayList customArrayList)
   {
	   // Copies element references one by one, so both lists share the same element objects but
	   // later adds or removes on one do not affect the other.
	   iVector = new Vector();	
	   int lSize = customArrayList.Size();
	   for(int lIndex =0; lIndex < lSize; ++lIndex)
	   {
		   iVector.addElement(customArrayList.Get(lIndex));
	   }
   }
   
   
   public Object Get(int aIndex)
   {
	   return iVector.elementAt(aIndex);
   }
   
   public boolean Add(Object aObject)
   {
	   iVector.addElement(aObject);
	   return true;
   }
   
   public void AddAt(int aIndex, Object aObject)
   {
	   iVector.insertElementAt(aObject, aIndex);
   }
   
   public void RemoveAt(int aIndex)
   {
	   iVector.removeElementAt(aIndex);
   }
   
   public void Remove(Object aObject)
   {
	   iVector.removeElement(aObject);
   }
   
   public void RemoveAll()
   {
	   iVector.removeAllElements();
   }
   
   public boolean Contains(Object aObject)
   {
	   return iVector.contains(aObject);
   }
   
   public int Size()
   {
	   return iVector.size();
   }
   
   /**
    * Returns the backing vector itself, so changes made through it show up in this list.
    */
   public Vector GetList()
   {
	   return iVector;
   }
}
