/*
 * Contract for one Data Matrix encodation mode, which reads characters from the shared context and
 * appends codewords to it.
 */
package encoder.datamatrix;

public interface Encoder {

  void encode(EncoderContext context);

}
