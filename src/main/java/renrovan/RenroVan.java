/*
 * main constructs a RenroVan, whose constructor builds the GUI, positions it and makes it visible.
 */
package renrovan;

public class RenroVan {
    
    public RenroVan( )
    {
        RenroVan_GUI gui =   new RenroVan_GUI( );
        gui.positionGUI();
        gui.setVisible(true);
        
    }
    
    
        /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        new RenroVan( );
    }
}
