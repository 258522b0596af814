/*
 * Keeps one lazily created broker that forwards help requests to a single HelpHolder, loading the
 * help content before a topic is shown by its context id.
 */
package com.peldato.gui.help;

/**
 *  iTAC MES help broker
 */
public class ItacHelpBroker
{
  private HelpHolder holder;
  private String contextId = "";

  private ItacHelpBroker()
  {
    holder = new HelpHolder();
  }

  public void setCallBack(HelpDownloadCallback callBack)
  {
    holder.setCallBack(callBack);
  }

  public void setContextId(String contextId)
  {
    this.contextId = contextId;
  }

  public void setVisible(boolean flag)
  {
    holder.setVisible(flag);

    // The stored id starts empty and is passed on only when showing is requested.
    if (flag && contextId != null)
      holder.showTopic(contextId);
  }

  public void showContext(String contextId)
  {
    holder.setVisible(true);
    holder.showTopic(contextId);
  }

  private static ItacHelpBroker itacHelpBroker = null;

  /**
   * Returns the shared broker instance.
   */
  public static ItacHelpBroker instance()
  {
    if (itacHelpBroker == null)
    {
      itacHelpBroker = new ItacHelpBroker();
    }
    return itacHelpBroker;
  }
}
