package com.peldato.gui.export;

import com.peldato.resource.ResourcePool;

/**
 * Descriptor adapter used as a convenience for 
 * cases when an object does not implement 
 * a descriptor interface. This class contains 
 * the element used for an object that does not 
 * implement the <code>Descriptor</code> interface.<br>
 * If the given description ID is not found 
 * the IDs value will be returned.
 *
 *
 */
public class DescriptorAdapter implements Descriptor {
	
  String id;
  /**
   * Resource bundle key for the description, not the text itself.
   */
  int desc;
   
  /**
   * Create a descriptor adapter for the given ID with
   * a resource bundle key to search for the description value.
   * @param ID the minimalist descriptor ID.
   * @param descriptionId the resource bundle ID key to use for search a longer descritpion
   * for this discriptor.
   */
  public DescriptorAdapter(String ID, int descriptionId) {
    // Arguments are stored unchecked; a null ID is kept as is.
    id = ID;
    desc = descriptionId;
  }
  
  /**
   * Get the minimalist descriptive ID for this descriptor.
   * @returns descriptor id
   */
  public String getId() {
    return id;
  }
  
  /**
   * Get the longer description for this
   * descriptor
   * @returns descriptor value
   */
  public String getDescription(){
    // The description is looked up on every call rather than cached, with the ID passed as the
    // fallback value.
    return ResourcePool.getInstance().getString(desc, id);
  }
}
