/*
 * Date field whose constructors all chain to the three-argument one, filling in the current time
 * when no value is given, format resource 54795 when no format is given and null when there is no
 * column info.
 */
package com.peldato.gui.date;

import com.peldato.util.persistence.ColumnInfo;

import java.util.Date;

public class GuiDateTimeField extends GuiDateField
{
 private static final long serialVersionUID = -3738685660759690665L;

 public GuiDateTimeField()
 {
  this(new Date());
 }

 public GuiDateTimeField(ColumnInfo columnInfo)
 {
  this(columnInfo, new Date());
 }

 public GuiDateTimeField(Date value)
 {
  this(54795, value);
 }

 public GuiDateTimeField(ColumnInfo columnInfo, Date value)
 {
  this(columnInfo, 54795, value);
 }

 public GuiDateTimeField(int formatResource, Date value)
 {
  this(null, formatResource, value);
 }

 public GuiDateTimeField(ColumnInfo columnInfo, int formatResource, Date value)
 {
  super(columnInfo, formatResource, value);
 }
}
