package org.alnovel.client.ui.panels;



// SKELETON
public interface IsForm {
}
