/*
 * Holds a window position and size checked against fixed bounds, and renders them as an XML
 * element or as an attribute string. The constructor passes the values to Rectangle and also keeps
 * the given Point and Dimension objects. The getters and setters here read and write those kept
 * objects, not the inherited x, y, width and height, which keep their constructor values. Range
 * checks run only in the constructor.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class PositionSize extends Rectangle
{
    private Dimension size = null;
    private Point position = null;

    public PositionSize(Point position, Dimension size)
    {
        super(position, size);
        this.position = position;
        this.size = size;
        checkData();
    }

    public PositionSize(int x, int y, int width, int height) {
    	this (new Point(x, y), new Dimension(width, height));
    }
    
    /**
     * Checks x in 0..1150, y in 0..970, width in 120..1280 and height in 30..990, and throws on
     * the first value out of range. For example, (10, 20, 100, 50) fails with "width must be >=
     * 120".
     */
    private void checkData()
    {
        if (position.x < 0) {
            throw new IllegalArgumentException("x must be >= 0");
        }
        else if (position.x > 1150) {
            throw new IllegalArgumentException("x must be <= 1150");
        }
        
        if (position.y < 0) {
            throw new IllegalArgumentException("y must be >= 0");
        }
        else if (position.y > 970) {
            throw new IllegalArgumentException("y must be <= 970");
        }
        
        if (size.width < 120) {
            throw new IllegalArgumentException("width must be >= 120");
        }
        else if (size.width > 1280) {
            throw new IllegalArgumentException("width must be <= 1280");
        }

        if (size.height < 30) {
            throw new IllegalArgumentException("height must be >= 30");
        }
        else if (size.height > 990) {
            throw new IllegalArgumentException("height must be <= 990");
        }       
    }
    
    
    /**
     * This overloads equals(Object) instead of overriding it, so collections still use Rectangle's
     * equality. It returns true when the component's current location and size equal the kept
     * position and size.
     */
    public boolean equals(Component comp)
    {
        return (comp.getLocation().equals(this.position) && comp.getSize().equals(this.size));
    }
    
    public int getStdHeight()
    {
        return size.height;
    }

    public Point getPosition()
    {
        return position;
    }

    public Dimension getSize()
    {
        return size;
    }
    
    public int getStdWidth()
    {
        return size.width;
    }
    
    public int getStdX()
    {
        return position.x;
    }

    /**
     * For dialogName "main" and values 10, 20, 300, 200, this yields <main x="10" y="20"
     * width="300" height="200"/>.
     */
    public String getXmlElement(String dialogName)
    {
        StringBuffer sbElement = new StringBuffer("<");
        sbElement.append(dialogName);
        sbElement.append(" x=\"");
        sbElement.append(position.x);
        sbElement.append("\" y=\"");
        sbElement.append(position.y);
        sbElement.append("\" width=\"");
        sbElement.append(size.width);
        sbElement.append("\" height=\"");
        sbElement.append(size.height);
        sbElement.append("\"/>");
        return sbElement.toString();
    }    
    
    public int getStdY()
    {
        return position.y;
    }

    /**
     * Delegates to Rectangle, so the hash reflects the constructor values even after the setters
     * change the kept position or size.
     */
    public int hashCode()
    {
        return super.hashCode();
    }   

    /**
     * A height of zero or less is ignored without error. A positive value is stored without the
     * constructor's range check.
     */
    public void setHeight(int height)
    {
        if (height <= 0) {
            return;
        }
            
        size.height = height;
    }
    
    public void setPosition(Point position)
    {
        this.position = position;
    }
    
    public void setSize(Dimension size)
    {
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        
        this.size = size;
    }
    
    public void setWidth(int width)
    {
        if (width <= 0) {
            return;
        }
        
        this.size.width = width;
    }

    /**
     * Writes into the Point object passed to the constructor, so a caller that still holds that
     * object sees the change.
     */
    public void setX(int x)
    {
        this.position.x = x;
    }
    
    public void setY(int y)
    {
        this.position.y = y;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("x=\"");
        sb.append(position.x);
        sb.append("\" y=\"");
        sb.append(position.y);
        sb.append("\" width=\"");
        sb.append(size.width);
        sb.append("\" height=\"");
        sb.append(size.height);
        sb.append('"');
        return sb.toString();
    }
}
