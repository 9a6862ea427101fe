/*
 * Swing dialog that shows a text message in a scrolling area between an optional icon read from a
 * file and a close button. Each constructor builds the components through initComponents, loads
 * and scales the icon, fills the text, positions the window and calls setVisible itself, so
 * creating the object is enough to show it. With modal true the constructor returns only after the
 * dialog is hidden. The close button hides the dialog, while closing the window frame disposes of
 * it.
 */
package renrovan;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Simple message dialog with an optional icon scaled to 48x48.
 */
public class cMessage extends javax.swing.JDialog {

    /**
     * Icon size in pixels; createImageIcon stretches every image to exactly these values, ignoring
     * its aspect ratio.
     */
    public final int width = 48;
    public final int height = 48;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel iconLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane messageScrollPane;
    private JTextArea messageTextArea;

    /** Creates new form cMessage */
    public cMessage(java.awt.Frame parent, boolean modal,
           String title, String iconFileName, String message) {
        // Unlike the four-argument constructor, this one sets a title and switches the message to
        // a monospaced font when an icon loads.
        super(parent, modal);
        this.setTitle(title);

        initComponents();
        ImageIcon icon = createImageIcon(iconFileName, "");
        // Clearing the text removes the "<icon goes here>" placeholder, leaving an empty strip
        // where the icon would be.
        if (icon == null){
            iconLabel.setText("");
        }
        else {
            iconLabel.setText("");
            iconLabel.setIcon(icon);
            iconLabel.setPreferredSize(new Dimension(width, height));
            iconLabel.setMaximumSize(new Dimension(width, height));
            iconLabel.setMinimumSize(new Dimension(width, height));

            //final display to monospaced 14 plain
            Font f = new Font ("monospaced", Font.PLAIN, 14);
            messageTextArea.setFont(f);
        }

        messageTextArea.setText(message);

        // obtain screen's size
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;

        // center horizontally, place in the upper third vertically
        int x = (screenWidth - this.getWidth()) / 2;
        int y = (screenHeight - this.getHeight()) / 3;
        setLocation(x,y);
        this.repaint();
        // This second pack may resize the dialog for the message text; setLocation is not
        // recomputed, so the top-left corner stays put.
        this.pack();
        // With modal true, setVisible blocks here until the dialog is hidden.
        this.setVisible(true);
    }

    /** Creates new form cMessage */
    public cMessage(java.awt.Frame parent, boolean modal,
           String iconFileName, String message) {
        // Same steps as the titled constructor, but with no title and no font change.
        super(parent, modal);

        initComponents();
        ImageIcon icon = createImageIcon(iconFileName, "");
        if (icon == null){
            iconLabel.setText("");
        }
        else {
            iconLabel.setText("");
            iconLabel.setIcon(icon);
            iconLabel.setPreferredSize(new Dimension(width, height));
            iconLabel.setMaximumSize(new Dimension(width, height));
            iconLabel.setMinimumSize(new Dimension(width, height));
        }

        messageTextArea.setText(message);

        // obtain screen's size
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;

        // center horizontally, place in the upper third vertically
        int x = (screenWidth - this.getWidth()) / 2;
        int y = (screenHeight - this.getHeight()) / 3;
        setLocation(x,y);
        this.repaint();
        this.pack();
        this.setVisible(true);
    }

    /**
     * Stacks the icon panel, whose label is 85 pixels high, above the scroll pane, which prefers
     * 497 pixels wide and at least 174 high, with the close button 210 pixels from the left edge;
     * the closing pack sizes the dialog before the constructors read its size.
     */
    private void initComponents() {

        closeButton = new javax.swing.JButton();
        messageScrollPane = new javax.swing.JScrollPane();
        messageTextArea = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        iconLabel = new javax.swing.JLabel();

        // Closing the window frame disposes of the dialog, while the close button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        closeButton.setText("close");
        closeButton.setAlignmentX(0.5F);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        messageTextArea.setColumns(20);
        messageTextArea.setRows(5);
        messageScrollPane.setViewportView(messageTextArea);

        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setText("<icon goes here>");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(iconLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(iconLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(210, 210, 210)
                .addComponent(closeButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton))
        );
        this.pack();
    }

    /**
     * Hiding releases a modal constructor that is blocked in setVisible; the dialog's resources
     * are not disposed here.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    protected ImageIcon createImageIcon(String path, String description) {
        BufferedImage image = null;
        try {
            image = ImageIO.read(new File(path));

            //Scale image to 48x48
            int imageWidth  = image.getWidth();
            int imageHeight = image.getHeight();
            // Each axis is scaled on its own, so a 96x64 image gets factors 0.5 and 0.75 and
            // becomes 48x48.
            double scaleX = (double)width/imageWidth;
            double scaleY = (double)height/imageHeight;
            AffineTransform scaleTransform = AffineTransform.getScaleInstance(scaleX, scaleY);
            AffineTransformOp bilinearScaleOp = new AffineTransformOp(scaleTransform, AffineTransformOp.TYPE_BILINEAR);
            int imageType = image.getType();
            // The BufferedImage constructor rejects TYPE_CUSTOM, so ARGB is used in its place.
            if (imageType == BufferedImage.TYPE_CUSTOM) {
               imageType = BufferedImage.TYPE_INT_ARGB;
            }
            // The destination has the fixed icon size, so the bilinear filter writes the scaled
            // result straight into it.
            image = bilinearScaleOp.filter(image, new BufferedImage(width, height, imageType));
            return new ImageIcon(image);
        }
        catch (IOException e) {
            System.err.println("Couldn't find file: " + path);
        }
        catch (Exception ex) {
           System.err.println("other exception: " + ex.toString());
        }
        // Reached only after an exception: image is then null, or the unscaled source image if the
        // failure came after reading it.
        if (image == null) return null;
        return new ImageIcon(image);
    }
}
