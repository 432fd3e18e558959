/*
 * Mutable holder for one I/O entry's address, label, type, length and an 11-slot values array,
 * read and written through plain getters and setters.
 */
package com.evvavio.plc.model;

public final class IoState
{
  private int address;
  private int count;
  private int length;
  private String label;
  private int type;
  
  /**
   * Public and fixed at 11 ints, so callers index it directly instead of going through accessors.
   */
  public int[] values = new int[11];

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public void setLength(int length)
  {
    this.length = length;
  }
  
  public int getLength()
  {
    return length;
  }

  public void setAddress(int address)
  {
    this.address = address;
  }
  
  public int getCount()
  {
    return count;
  }
  
  /**
   * Count has no setter; this reset to zero is the only way shown to change it.
   */
  public void resetCount()
  {
    count = 0;
  }
  
  public int getAddress()
  {
    return address;
  }

}
