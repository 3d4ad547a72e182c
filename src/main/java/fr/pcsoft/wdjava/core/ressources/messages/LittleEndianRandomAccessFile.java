package fr.pcsoft.wdjava.core.ressources.messages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Acces en lecture à un fichier <code>RandomAccessFile</code>, utilisant un ordre
 * des octets dans les mots en Little-Endian lors de la lecture de <code>int</code> 
 * et <code>long</code>.
 */
final class LittleEndianRandomAccessFile extends RandomAccessFile {
   /** Buffer utilisé lors des lectures */
   private byte[] buffer = new byte[8];

   /**
    * Construction d'une nouvelle instance de LittleEndianRandomAccessFile.<br>
    * 
    * @param file le fichier à ouvrir
    * @param mode le mode d'accès
    * @throws FileNotFoundException
    */
   public LittleEndianRandomAccessFile(File file, String mode) throws FileNotFoundException {
      super(file, mode);
   }

   /**
    * Lit un <code>long</code> à partir de ce fichier en utilisant 
    * l'ordre des octets Little-Endian.<br>
    * 
    * @return le <code>long</code> lu.
    * @throws IOException
    */
   public final long readLongLE() throws IOException {
      this.readFully(this.buffer, 0, 8);
      long l1 = this.buffer[7];
      long l2 = this.buffer[6] & 0xFF;
      long l3 = this.buffer[5] & 0xFF;
      long l4 = this.buffer[4] & 0xFF;
      long l5 = this.buffer[3] & 0xFF;
      long l6 = this.buffer[2] & 0xFF;
      long l7 = this.buffer[1] & 0xFF;
      long l8 = this.buffer[0] & 0xFF;
      return (l1 << 56 | l2 << 48 | l3 << 40 | l4 << 32 | l5 << 24 | l6 << 16 | l7 << 8 | l8);
   }

   /**
    * Lit un <code>int</code> à partir de ce fichier en utilisant 
    * l'ordre des octets Little-Endian.<br>
    * 
    * @return Le <code>int</code> lu.
    * @throws IOException 
    */
   public final int readIntLE() throws IOException {
      super.readFully(this.buffer, 0, 4);
      int i1 = this.buffer[3];
      int i2 = this.buffer[2] & 0xFF;
      int i3 = this.buffer[1] & 0xFF;
      int i4 = this.buffer[0] & 0xFF;
      return (i1 << 24 | i2 << 16 | i3 << 8 | i4);
   }

}
