/*
 * Builds GUI components for fields marked @Gui: createComponent checks the field, creates its
 * declared type through the no-argument constructor, then passes the new component to the
 * handleAnnotation overloads. @Gui.Resource and @Gui.Table.Model on the component class are
 * applied first and the same annotations on the field second, so a field value replaces a class
 * value. Tree renderers come only from the field. Any failure while building is logged and yields
 * null instead of a partly configured component.
 */
package com.peldato.gui.cdi;

import com.peldato.gui.Gui;
import com.peldato.gui.feature.IconEnabled;
import com.peldato.gui.feature.ResourceEnabled;
import com.peldato.gui.feature.ToolTipEnabled;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.tree.GuiTreeRenderer;
import com.peldato.resource.ResourceIcon;
import com.peldato.resource.ResourceString;
import com.peldato.util.cdi.CdiContainer;
import com.peldato.util.cdi.CdiProducer;
import com.peldato.util.logging.LogHandler;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.enterprise.inject.Produces;

public class GuiCdiProducer implements CdiProducer {

	/**
	 * create your Gui instance here
	 * @param field corresponding field
	 * @return the created gui component
	 */
	@Produces
	@Gui
	public Component createComponent(Field field) {
		// Fields without @Gui and fields whose type is not an AWT Component give null, so there is
		// nothing to inject.
		if(!field.isAnnotationPresent(Gui.class)) {
			return null;
		}
		
		Class<?> clazz = field.getType();
		if(!Component.class.isAssignableFrom(clazz)) {
			return null;
		}
		
		Component component = null;
		try {
			Constructor<?> ctor = clazz.getDeclaredConstructor();
			// getDeclaredConstructor also finds a private constructor, and setAccessible lets it
			// be called here.
			ctor.setAccessible(true);
			component = (Component)ctor.newInstance();
			
			handleAnnotation(component, clazz.getAnnotation(Gui.Resource.class));
			handleAnnotation(component, clazz.getAnnotation(Gui.Table.Model.class));

			handleAnnotation(component, field.getAnnotation(Gui.Resource.class));
			handleAnnotation(component, field.getAnnotation(Gui.Table.Model.class));
			handleAnnotation(component, field.getAnnotationsByType(Gui.Tree.Renderer.class));
			
		}
		catch(Exception e) {
			// Reflection errors and errors thrown by the handlers end here. One case is a renderer
			// class whose superclass is not parameterized, which fails the ParameterizedType cast.
			LogHandler.error("MesGuiCdiProducer.createGuiTable({0}) failed", e, field);
			component = null;
		}

		return component;
	}
	
	protected void handleAnnotation(Component component, Gui.Resource resourceAnnotation) {
		if(resourceAnnotation==null)
			return;
		if(component instanceof ResourceEnabled) {
			// -1 marks an unset id. If both value and resourceId are set, the later resourceId
			// call wins.
			if(resourceAnnotation.value()!=-1)
				((ResourceEnabled)component).setResource( new ResourceString( resourceAnnotation.value()));
			if(resourceAnnotation.resourceId()!=-1)
				((ResourceEnabled)component).setResource( new ResourceString( resourceAnnotation.resourceId()));
		}
		if(component instanceof IconEnabled) {
			if(resourceAnnotation.iconId()!=-1)
				((IconEnabled)component).setIcon( new ResourceIcon( resourceAnnotation.iconId()));
		}
		if(component instanceof ToolTipEnabled) {
			if(resourceAnnotation.toolTipId()!=-1)
				((ToolTipEnabled)component).setToolTip(new ResourceString(resourceAnnotation.toolTipId()));
		}
	}
	
	
	protected void handleAnnotation(Component component, Gui.Table.Model model) {
		if(model==null)
			return;
		// The model class is built through the CDI container and must be a GuiDefaultTableModel.
		// Components that are not a GuiTable ignore the annotation.
		if(component instanceof GuiTable) {
			((GuiTable)component).setModel((GuiDefaultTableModel)CdiContainer.create(model.value()));
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void handleAnnotation(Component component, Gui.Tree.Renderer[] rendererAnnotations) {
		GuiTree gt = null;
		// A component that wraps a tree exposes it through GuiTree.Getter. Any other component
		// gets no renderers.
		if(component instanceof GuiTree) {
			gt = (GuiTree)component;
		}
		else if(component instanceof GuiTree.Getter) {
			gt = ((GuiTree.Getter)component).getTree();
		}
		else {
			return;
		}
		// getAnnotationsByType gives an empty array when no renderer is declared, so the loop then
		// does nothing.
		for(Gui.Tree.Renderer rendererAnnotation: rendererAnnotations) {
			Class<? extends GuiTreeRenderer> ownerClazz = rendererAnnotation.value();
			// the renderer's generic superclass argument is the node type it renders
			ParameterizedType superType = (ParameterizedType) ownerClazz.getAnnotatedSuperclass().getType();
			Type clazz = superType.getActualTypeArguments()[0];
			GuiTreeRenderer rdr = (GuiTreeRenderer)CdiContainer.create(ownerClazz);
			gt.addGuiTreeRenderer((Class)clazz, rdr);
		}
	}
}
